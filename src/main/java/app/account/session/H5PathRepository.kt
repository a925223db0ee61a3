/*
 * Resolves web-page paths by id from a manifest and builds full URLs from them. The manifest is
 * kept in memory, persisted as JSON under "app_h5_path", and refreshed from the network.
 * fetchPathData reads the stored copy first and then the network; each present result replaces the
 * in-memory manifest and is written back to storage. resolvePath reads the in-memory manifest,
 * falls back to the stored JSON while that is null, and starts a new fetch whenever it finds
 * nothing usable. The URL builders join the common base URL, a resolved path and a query map that
 * always includes the language parameters.
 */
package app.account.session

import app.locale.LocaleUtils2
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.network.response.ApiException
import app.network.response.IoToMainTransformer
import app.resource.manifest.RemoteManifest
import app.resource.manifest.ResourceEntry
import app.resource.manifest.ResourceManifest
import app.util.DateFormatter
import com.google.gson.Gson
import com.soltalio.yflink.network.model.h5.H5PathData
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.google.common.base.Optional

class H5PathRepository private constructor() {

    /**
     * Null until a fetch emits a present manifest; it is written only in the fetch subscriber,
     * which observes on the main thread, and is read by resolvePath.
     */
    private var cachedPathData: RemoteManifest? = null

    /**
     * Each call starts its own subscription and nothing here merges repeated calls. The returned
     * Disposable lets the caller stop further updates.
     */
    fun fetchPathData(): Disposable {
        // An empty stored string, a null parse result and any exception all become absent rather
        // than an error, so concat still goes on to the network step.
        val cacheSource = Single.create(SingleOnSubscribe<Optional<RemoteManifest>> { emitter ->
            try {
                val pathJson = ArrayListBuilder.getString("app_h5_path")
                if (pathJson.isNotEmpty()) {
                    val pathDataFromCache = Gson().fromJson(pathJson, RemoteManifest::class.java)
                    val msg = if (pathDataFromCache == null) "no cache" else "success"
                    Log2.verbose("get h5 path from cache, $msg")
                    emitter.onSuccess(Optional.fromNullable(pathDataFromCache))
                } else {
                    Log2.verbose("get h5 path from cache, no cache")
                    emitter.onSuccess(Optional.absent())
                }
            } catch (e: Exception) {
                Log2.info("get h5 path from cache failed, e = $e")
                emitter.onSuccess(Optional.absent())
            }
        })
            .compose(IoToMainTransformer())
            .doOnSubscribe {
                Log2.verbose("start to get h5 path from cache")
            }

        val h5Api = ServiceProviders.h5Provider
        // singleOrError fails if the API observable completes empty or emits more than one item.
        val netSource = h5Api.getH5Manifest().singleOrError()
            .doOnSubscribe {
                Log2.verbose("start to get h5 path from net")
            }
            .flatMap<Optional<RemoteManifest>> { response ->
                if (response.isSuccess) {
                    val data = response.data as H5PathData?
                    if (data != null) {
                        val payload = data.remoteEntries
                            ?: return@flatMap Single.just(Optional.absent<RemoteManifest>())
                        Log2.verbose("get h5 path from network finished, code = ${response.code}")
                        // Null fields from the response become empty strings or an empty list.
                        // Null entries and entries without an id are dropped, so every stored
                        // entry has an id.
                        val pathDataFromNet = RemoteManifest(
                            data.version ?: "",
                            remoteEntries = ResourceManifest(
                                basePath = payload.basePath ?: "",
                                entries = payload.entries?.mapNotNull { entry ->
                                    val id = entry?.id
                                    if (entry != null && id != null) {
                                        ResourceEntry(
                                            id,
                                            entry.mode ?: "",
                                            entry.url ?: ""
                                        )
                                    } else null
                                } ?: emptyList()
                            )
                        )
                        Single.just(Optional.of(pathDataFromNet))
                    } else {
                        Single.just(Optional.absent<RemoteManifest>())
                    }
                } else {
                    Single.error(ApiException(response.code))
                }
            }

        // The cached path is emitted first, then the one from the network.
        return Single.concat(cacheSource, netSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Optional<RemoteManifest> ->
                    if (response.isPresent) {
                        // Both emissions pass here in order: the stored one first, then the
                        // network one, which overwrites it. Re-saving the stored value rewrites
                        // the same key with its re-serialized JSON.
                        cachedPathData = response.get()
                        Log2.verbose("update h5 path to cache")
                        ArrayListBuilder.putString(
                            "app_h5_path", Gson().toJson(response.get())
                        )
                    }
                },
                { e -> Log2.info("get h5 path failed, e = $e") }
            )
    }

    /**
     * Checks isMpfMember first, then isMpfAccountLinked. Either one sends type 2 with mpfaccountid
     * and acctid; otherwise the query is type 1 with acctid only. With no current account the ids
     * fall back to "" and -1.
     */
    fun buildTypeFileListUrl(): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("myTypeFileList"),
            buildQueryMap(when {
                AccountSessionManager.getInstance().isMpfMember() -> mapOf(
                    "type" to 2,
                    "mpfaccountid" to (AccountSessionManager.getInstance().getCurrentAccount()?.accountId ?: ""),
                    "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
                )
                AccountSessionManager.getInstance().isMpfAccountLinked() -> mapOf(
                    "type" to 2,
                    "mpfaccountid" to (AccountSessionManager.getInstance().getCurrentAccount()?.accountId ?: ""),
                    "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
                )
                else -> mapOf(
                    "type" to 1,
                    "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
                )
            })
        )

    fun buildProductDetailUrl(id: String): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("productDetail"),
            buildQueryMap(mapOf("id" to id))
        )

    /**
     * The first true check wins, in this order: isMpfMember, isAccountMember, isMpfAccountLinked.
     * So an account member that is also linked gets no mpfaccountid. With no flag set, cardType 3
     * gives just {cardType=3}.
     */
    fun buildCardQueryParams(cardType: Int): Map<String, Any> = when {
        AccountSessionManager.getInstance().isMpfMember() -> mapOf(
            "cardType" to cardType,
            "mpfaccountid" to (AccountSessionManager.getInstance().getCurrentAccount()?.accountId ?: ""),
            "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
        )
        AccountSessionManager.getInstance().isAccountMember() -> mapOf(
            "cardType" to cardType,
            "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
        )
        AccountSessionManager.getInstance().isMpfAccountLinked() -> mapOf(
            "cardType" to cardType,
            "mpfaccountid" to (AccountSessionManager.getInstance().getCurrentAccount()?.accountId ?: ""),
            "acctid" to (AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L)
        )
        else -> mapOf("cardType" to cardType)
    }

    fun buildFileListUrl(): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("myFileList"),
            buildQueryMap(null)
        )

    fun buildCardUrl(cardType: Int): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("myCard"),
            buildQueryMap(buildCardQueryParams(cardType))
        )

    fun buildNewsDetailUrl(id: String): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("newsDetail"),
            buildQueryMap(mapOf("id" to id))
        )

    fun buildClaimHistoryUrl(): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath("claimHistory"),
            buildQueryMap(null)
        )

    /**
     * pathType is looked up as a manifest entry id; an id with no entry resolves to the base path
     * alone.
     */
    fun buildCustomUrl(pathType: String, params: Map<String, Any>?): String =
        DateFormatter.composeUrlWithQuery(
            ServerUrlConfig.getInstance().getCommonUrl(),
            resolvePath(pathType),
            buildQueryMap(params)
        )

    /**
     * The language parameters are added after extra, so a key of the same name in extra is
     * overwritten. A null extra yields only the language parameters in a new map.
     */
    fun buildQueryMap(extra: Map<String, Any>?): Map<Any, Any> {
        val params = mutableMapOf<Any, Any>()
        extra?.let { params.putAll(it) }
        val language = LocaleUtils2.getExternalLanguageTagQuery()
        params.putAll(language)
        return params
    }

    /**
     * Returns basePath plus the matching entry's url. For example, basePath "/h5/" and url
     * "news.html" give "/h5/news.html". An empty result starts a fetch but still returns "" now;
     * the fetch only helps later calls.
     */
    fun resolvePath(targetId: String): String {
        val pathData = cachedPathData
        val resolvedPath = if (pathData != null) {
            val basePath = pathData.remoteEntries.basePath
            val targetPath = pathData.remoteEntries.entries.firstOrNull { it.id == targetId }?.url ?: ""
            val fullPath = basePath + targetPath
            if (fullPath.isEmpty()) {
                fetchPathData()
            }
            fullPath
        } else {
            // The fetch runs asynchronously, so this method also reads the stored JSON itself on
            // the calling thread. That read does not set cachedPathData.
            fetchPathData()
            var tempPath = ""
            try {
                Log2.verbose("start to get h5 path from cache, due to pathData is null")
                val pathJson = ArrayListBuilder.getString("app_h5_path")
                if (pathJson.isNotEmpty()) {
                    val cachePathData = Gson().fromJson(pathJson, RemoteManifest::class.java)
                    if (cachePathData != null) {
                        Log2.verbose("get h5 path from cache, success")
                        val basePath = cachePathData.remoteEntries.basePath
                        val targetPath = cachePathData.remoteEntries.entries.firstOrNull { it.id == targetId }?.url ?: ""
                        tempPath = basePath + targetPath
                        if (tempPath.isEmpty()) {
                            fetchPathData()
                        }
                    } else {
                        Log2.verbose("get h5 path from cache, no cache, cachePathData = $cachePathData")
                    }
                } else {
                    Log2.verbose("get h5 path from cache, no cache, pathJson = $pathJson")
                }
            } catch (e: Exception) {
                // A parse failure leaves tempPath empty, so the caller gets "".
                Log2.info("get h5 path from cache failed, e = $e")
            }
            tempPath
        }
        return resolvedPath
    }

    companion object {
        /**
         * The lazy delegate is synchronized by default, and with the private constructor this is
         * the only instance.
         */
        @JvmStatic
        val instance: H5PathRepository by lazy { H5PathRepository() }
    }

}
