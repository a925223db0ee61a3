/*
 * Turns CountryRegionData into the list behind a country and region picker plus its side index,
 * and posts both as one pair through countryListLiveData. Frequent entries go first as label items
 * under a common title. The rest are grouped by the first letter of a locale-chosen sort key, with
 * the letters in ascending order, each group sorted by SortableItemComparator and its first item
 * marked selected. The companion wraps loaded data in flagged Optionals, routes it into
 * buildCountryList, and reports load errors only while no list has been set.
 */
package app.account.login

import android.app.Application
import android.content.Context

import com.soltalio.yflink.network.model.country.CountryRegionData

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.region.RegionItem
import app.android.LocaleUtils2.ENGLISH
import app.android.LocaleUtils2.ZH_HANS_CN
import app.android.LocaleUtils2.ZH_HANT_HK
import app.core.R
import app.locale.LocaleUtils2

import java.text.Normalizer
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet

import com.google.common.base.Optional

class CountryRegionViewModel(application: Application) : AndroidViewModel(application) {

    val countryListLiveData: MutableLiveData<Pair<List<RegionItem>, List<String>>> = MutableLiveData()

    fun buildCountryList(
        all: CountryRegionData,
        clickListener: (Context, RegionItem) -> Unit
    ) {
        val initialItems = ArrayList<String>()
        val mExistPinyin = TreeSet<String>()

        val data = ArrayList<RegionItem>()
        val labels = ArrayList<RegionItem>()
        val countries = ArrayList<RegionItem>()

        // 处理 labels
        all.frequentCountryCodes?.forEach { countryRegion ->
            countryRegion?.let { item ->
                val phoneCode = item.phoneCode
                // Frequent entries need only a name and a phone code; any locale other than the
                // three listed falls back to the traditional Chinese name.
                val showName = when (LocaleUtils2.getCurrentLocale()) {
                    ZH_HANS_CN -> item.schName
                    ZH_HANT_HK -> item.hchName
                    ENGLISH -> item.enName
                    else -> item.hchName
                }

                if (!showName.isNullOrEmpty() && !phoneCode.isNullOrEmpty()) {
                    val regionItem = RegionItem(
                        showName,
                        phoneCode,
                        clickListener,
                        item.abbreviation2 ?: "",
                        item.abbreviation3 ?: "",
                        item.enName ?: "",
                        item.hchName ?: "",
                        item.schName ?: ""
                    )
                    // Every label item carries this same title in pinyin, where country items
                    // carry their group letter.
                    val title = getApplication<Application>().getString(R.string.resources_text_common_country_region)
                    regionItem.pinyin = title
                    labels.add(regionItem)
                }
            }
        }

        // 处理 countries
        all.countryCodes?.forEach { countryRegion ->
            countryRegion?.let { item ->
                val phoneCode = item.phoneCode
                // The first value is shown and the second picks the letter group: only simplified
                // Chinese groups by pinYin, so under traditional Chinese the names are traditional
                // but grouped by English name.
                val (showName, pinyinKey) = when (LocaleUtils2.getCurrentLocale()) {
                    ZH_HANS_CN -> Pair(item.schName, item.pinYin)
                    ZH_HANT_HK -> Pair(item.hchName, item.enName)
                    ENGLISH -> Pair(item.enName, item.enName)
                    else -> Pair(item.hchName, item.enName)
                }

                if (!showName.isNullOrEmpty() && !phoneCode.isNullOrEmpty() && !pinyinKey.isNullOrEmpty()) {
                    val regionItem = RegionItem(
                        showName,
                        phoneCode,
                        clickListener,
                        item.abbreviation2 ?: "",
                        item.abbreviation3 ?: "",
                        item.enName ?: "",
                        item.hchName ?: "",
                        item.schName ?: ""
                    )
                    // pinyinKey was checked non-empty above, which the grouping below relies on
                    // when it takes the first character of initial.
                    regionItem.initial = pinyinKey
                    data.add(regionItem)
                }
            }
        }
        //分组
        val firstLetterGroupMap: MutableMap<Char, MutableList<RegionItem>> =
            LinkedHashMap()
        for (item in data) {
            val text: String = item.initial.first().toString()
            // Decomposing and stripping combining marks folds accented initials into plain
            // letters: a leading 'Å' becomes "A" plus a ring mark, then "A", so it lands in the A
            // group beside unaccented names.
            val mark: String =
                Normalizer.normalize(text, Normalizer.Form.NFD).replace(
                    "[\\p{InCombiningDiacriticalMarks}]".toRegex(),
                    ""
                )
            // Upper-casing merges cases, so a pinyin key "zhong guo" is grouped under 'Z'.
            val firstLetter: Char = Character.toUpperCase(mark.first())
            item.pinyin = firstLetter.toString()
            mExistPinyin.add(firstLetter.toString())
            firstLetterGroupMap.getOrPut(firstLetter) { ArrayList<RegionItem>() }
                .add(item)
        }


        // Sort letters in a treemap
        for ((_, mutableList) in TreeMap(
            firstLetterGroupMap
        )) {
            // TreeMap walks the groups by ascending letter, not by first appearance as in the
            // LinkedHashMap, and each group is copied before it is sorted.
            val items: MutableList<RegionItem> =
                mutableList.toMutableList()
            if (items.isEmpty()) {
                continue
            }
            if (items.size > 1) {
                Collections.sort(items, SortableItemComparator())
            }
            val item = items.firstOrNull()
            // Only the first item of each letter group is flagged selected.
            item?.selected = true
            countries.addAll(items)
        }

        if (labels.isNotEmpty()) {
            // The index starts with the label title only when labels exist; the letters follow in
            // TreeSet order.
            countries.addAll(0, labels)
            initialItems.add(
                getApplication<Application>().getString(R.string.resources_text_common_label)
            )

        }
        initialItems.addAll(mExistPinyin)
        // postValue may be called off the main thread and sets the value later on the main thread,
        // so countryListLiveData.value can still be null right after this call.
        countryListLiveData.postValue(Pair(countries, initialItems))
    }


    companion object {
        /**
         * The two wrappers differ only in the Boolean paired with the data.
         */
        @JvmStatic
        fun toPrimaryOptional(it: CountryRegionData): Optional<Pair<Boolean, CountryRegionData>> =
                Optional.of(Pair(true, it))

        /**
         * Drops the error and yields absent, which onOptionalSelected treats as nothing to build.
         */
        @JvmStatic
        fun emptyOptional(it: Throwable): Optional<Pair<Boolean, CountryRegionData>> = Optional.absent()

        @JvmStatic
        fun toSecondaryOptional(it: CountryRegionData): Optional<Pair<Boolean, CountryRegionData>> =
                Optional.of(Pair(false, it))

        @JvmStatic
        fun onOptionalSelected(
            viewModel: CountryRegionViewModel,
            clickAction: (Context, RegionItem) -> Unit,
            optional: Optional<Pair<Boolean, CountryRegionData>>
        ) {
            // Builds only when optional.isPresent is true; the Boolean inside the pair is not checked.
            if (optional.isPresent) {
                viewModel.buildCountryList(optional.get().second, clickAction)
            }
        }

        @JvmStatic
        fun onLoadFailed(
            viewModel: CountryRegionViewModel,
            error: (Throwable)->Unit,
            e: Throwable
        ) {
            // The error reaches the caller only while countryListLiveData.value is null.
            if (viewModel.countryListLiveData.value == null ){

                error(e)
            }
        }
        @JvmStatic
        private fun CountryRegionViewModel.onCountryDataLoaded(
            clickAction: (Context, RegionItem) -> Unit,
            data: CountryRegionData
        ) {
            buildCountryList(data, clickAction)

        }

        @JvmStatic
        private fun logError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }


    }
}
