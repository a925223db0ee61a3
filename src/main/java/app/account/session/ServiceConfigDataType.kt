package app.account.session

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.ServiceConfigData

/** ServiceConfigData 的 Gson 类型标记 */
class ServiceConfigDataType : TypeToken<ServiceConfigData>()
