/*
 * Postcard callback that attaches the card's customJson, as a string, under
 * push_transparent_content.
 */
package app.push

import insurance.home.model.CardModel
import com.alibaba.android.arouter.facade.Postcard

class TransparentContentRoute(private val content: CardModel) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withSerializable("push_transparent_content", content.customJson.toString())
    }
}
