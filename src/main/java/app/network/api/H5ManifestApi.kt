package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.h5.H5PathData
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * H5 资源加载 API / H5 Resource Loading API
 */
interface H5ManifestApi {

    /**
     * Fixed static path with no parameters, still parsed as a CommonResponse.
     */
    @GET("/static/cnt/ui/h5/manifest.json")
    fun getH5Manifest(): Observable<CommonResponse<H5PathData>>
}
