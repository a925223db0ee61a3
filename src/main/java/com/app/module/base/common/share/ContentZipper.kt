package com.app.module.base.common.share

import android.graphics.Bitmap
import com.google.common.base.Optional
import io.reactivex.functions.BiFunction
import share.core.content.ShareContent2

/** Puts the page's title, description and the loaded thumbnail (when present) on the share content. */
class ContentZipper(
    private val title: String?,
    private val description: String?
) : BiFunction<Optional<Bitmap>, ShareContent2, ShareContent2> {
    override fun apply(thumbnail: Optional<Bitmap>, content: ShareContent2): ShareContent2 {
        content.title = title
        content.description = description
        content.thumbnail = thumbnail.orNull()
        return content
    }
}
