/*
 * Shows one product category as a tab strip over a pager, with one ProductSubListFragment page per
 * subtitle. onCreate reads the category ID and the subtitle list from the arguments, then lets
 * saved state override them. onActivityCreated builds one child page and one tab label per
 * subtitle. onSaveInstanceState writes both values back so the pages can be rebuilt after
 * recreation. The arguments bundle must be set, because it is dereferenced with !!.
 */
package app.product.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.product.R
import app.product.model.ProductSubTitle
import app.ui.adapter.TabFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.soltalio.yflink.library.resources.widget.NoScrollViewPager

class ProductCategoryFragment : BaseFragment() {

    private var categoryId = 0
    private lateinit var subTitleList: ArrayList<ProductSubTitle>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        categoryId = arguments!!.getInt(ARG_PRODUCT_CATEGORY_ID)
        // A missing or mistyped list becomes empty, which gives a pager with no pages and no tabs.
        subTitleList = (arguments!!.getSerializable(ARG_PRODUCT_SUBTITLE_LIST) as? ArrayList<ProductSubTitle>) ?: arrayListOf()

        savedInstanceState ?: return

        categoryId = savedInstanceState.getInt(ARG_PRODUCT_CATEGORY_ID)
        subTitleList = (savedInstanceState.getSerializable(ARG_PRODUCT_SUBTITLE_LIST) as? ArrayList<ProductSubTitle>) ?: arrayListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.product_fragment_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Linking the tabs before the adapter exists works because the tab layout follows the
        // pager's adapter changes and fills its tabs from the page titles once the adapter is set
        // below.
        requireView().findViewById<TabLayout>(R.id.tab_layout_sub_title)
                .setupWithViewPager(requireView().findViewById(R.id.svp_product_sub_content))

        // 构建列表子页面
        val fragments = arrayListOf<Fragment>()
        val indicators = arrayListOf<String>()
        subTitleList.forEach {
            val fragment = ProductSubListFragment()
            fragment.arguments = Bundle().apply {
                // This key has the same string value as the child's private category key, so the
                // child's onCreate finds it.
                putInt(ARG_PRODUCT_CATEGORY_ID, categoryId)
                putInt(ProductSubListFragment.ARG_PRODUCT_SUB_CATEGORY_ID, it.titleId)
            }
            fragments.add(fragment)
            // Titles are added in step with fragments, so tab i labels page i.
            indicators.add(it.titleName)
        }
        val adapter = TabFragmentAdapter(childFragmentManager, fragments, indicators)
        requireView().findViewById<NoScrollViewPager>(R.id.svp_product_sub_content).adapter = adapter
        // A limit equal to the page count keeps every page alive; with 4 subtitles, all 4 child
        // fragments stay created while swiping.
        requireView().findViewById<NoScrollViewPager>(R.id.svp_product_sub_content).offscreenPageLimit = subTitleList.size
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            putInt(ARG_PRODUCT_CATEGORY_ID, categoryId)
            putSerializable(ARG_PRODUCT_SUBTITLE_LIST, subTitleList)
        }
    }

    companion object {

        private const val ARG_PRODUCT_CATEGORY_ID = "productCategoryId"

        private const val ARG_PRODUCT_SUBTITLE_LIST = "productSubTitleList"
    }
}
