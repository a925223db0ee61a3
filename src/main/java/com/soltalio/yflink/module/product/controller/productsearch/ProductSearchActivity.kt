/*
 * Runs a product search screen where a search field sits above a container that shows
 * fragments[0], a HotRecommendedFragment, while idle and fragments[1], a SearchResultFragment,
 * once there is a query. A query enters SearchViewModel.searchText from the keyboard search action
 * or from the "product_tag" extra, and a tag enters through selectedTag. Observers of both write
 * the text back into the field and switch to the results fragment. Focusing the field clears that
 * state and returns to the idle fragment.
 */
package com.soltalio.yflink.module.product.controller.productsearch

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.toolbar.ToolbarActivity
import com.app.platform.module.product.R
import tag.ProductTag
import product.list.fragment.HotRecommendedFragment
import product.list.fragment.SearchResultFragment
import app.product.list.SearchViewModel
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import app.util.AppUtils
import app.android.VerificationCodeHelper

@Route(path = "/product/ProductSearchActivity")
class ProductSearchActivity : ToolbarActivity() {
    private lateinit var viewModel: SearchViewModel
    /**
     * Both instances are made once in onCreate, and every showFragment call passes one of them
     * (index 0 idle, index 1 results).
     */
    private lateinit var fragments: Array<Fragment>

    /**
     * Returns true for every action id, so all editor actions are consumed, but only
     * IME_ACTION_SEARCH stores a query. filterEnabled is cleared first, so a typed search drops
     * the "only_tag" setting from an intent.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            VerificationCodeHelper.hideKeyboard(this, findViewById<EditTextFieldView>(R.id.product_et_search))
            viewModel.filterEnabled = false
            viewModel.searchText.value = AppUtils.trimmedOr(view.text.toString(), "")
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_activity_search)
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        fragments = arrayOf(
            HotRecommendedFragment(),
            SearchResultFragment()
        )
        showFragment(fragments[0])

        VerificationCodeHelper.showKeyboard(this, findViewById<EditTextFieldView>(R.id.product_et_search))

        findViewById<EditTextFieldView>(R.id.product_et_search)
            .setOnEditorActionListener(::onEditorAction)

        findViewById<EditTextFieldView>(R.id.product_et_search)
            .setOnFocusChangeListener(::onSearchFocusChanged)

        findViewById<TextView>(R.id.product_tv_cancel)
            .setOnClickListener(::onCancelClicked)

        // filterEnabled is set before searchText, so the flag is already in place when the new
        // text is dispatched. A missing "product_tag" extra becomes an empty string.
        viewModel.apply {
            searchText.observe(this@ProductSearchActivity, ::onSearchTextObserved)
            selectedTag.observe(this@ProductSearchActivity, ::onTagObserved)
            filterEnabled = intent.getBooleanExtra("only_tag", false)
            searchText.value = AppUtils.trimmedOr(intent.getStringExtra("product_tag") ?: "", "")
        }
    }

    /**
     * Repeats the extra handling from onCreate for a new intent delivered to this instance. A null
     * intent gives filterEnabled false and an empty tag.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.apply {
            filterEnabled = intent?.getBooleanExtra("only_tag", false) ?: false
            searchText.value = AppUtils.trimmedOr(intent?.getStringExtra("product_tag") ?: "", "")
        }
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            viewModel.apply {
                filterEnabled = false
                // These nulls reach onSearchTextObserved and onTagObserved as no-ops, so focusing
                // does not jump back to the results fragment.
                searchText.value = null
                selectedTag.value = null
                productPage.value = null
                showFragment(fragments[0])
            }
        }
    }

    private fun onCancelClicked(view: View) {
        super.onBackPressed()
    }

    private fun onSearchTextObserved(searchText: String?) {
        if (searchText.isNullOrEmpty()) {
            return
        }
        VerificationCodeHelper.hideKeyboard(this, findViewById<EditTextFieldView>(R.id.product_et_search))
        setSearchText(searchText)
    }

    private fun onTagObserved(tag: ProductTag?) {
        tag ?: return
        VerificationCodeHelper.hideKeyboard(this, findViewById<EditTextFieldView>(R.id.product_et_search))
        setSearchText(tag.tagName)
    }

    private fun setSearchText(text: String) {
        findViewById<EditTextFieldView>(R.id.product_et_search).setText(text)
        // Puts the cursor after the last character, for example at 5 for "shoes".
        findViewById<EditTextFieldView>(R.id.product_et_search).setSelection(text.length)
        showFragment(fragments[1])
    }

    /**
     * Swaps the container's content for the given fragment, with no tag and no back-stack entry.
     * commit schedules the change rather than running it at once.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.product_fl_container, fragment, null)
            .commit()
    }
}
