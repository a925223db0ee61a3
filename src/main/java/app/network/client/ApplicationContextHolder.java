/*
 * Keeps the application-level context derived from any given context, rather than that context
 * itself.
 */
package app.network.client;

import android.content.Context;

// 持有 Android 应用的全局上下文
public class ApplicationContextHolder {
    
  public Context applicationContext;

  public ApplicationContextHolder(Context context) {
    applicationContext = context.getApplicationContext();
  }
}
