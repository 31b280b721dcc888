/*
 * Builds the Epoxy list row for one book found by a name search, plus the helper that colours the
 * typed keywords inside the book title. bind fills title, category, score and cover from the
 * SearchBook, and passes row clicks to clickCallback with that book. The bookName attribute holds
 * the query text rather than the title; it is trimmed before highlighting.
 */
package app.framework.common.app.search

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.SearchBookItemBinding
import app.model2.SearchBook
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import image.ImageOptions
import java.util.regex.Pattern

@EpoxyModelClass(layout = R.layout.search_item_book_by_name)
abstract class SearchBookByNameItem :
    ViewBindingEpoxyModelWithHolder<SearchBookItemBinding>() {
  @EpoxyAttribute
  lateinit var bookName: String
  @EpoxyAttribute
  lateinit var book: SearchBook
  /**
   * Kept out of the model hash, so a new lambda instance alone does not count as a model change.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var clickCallback: ((SearchBook) -> Unit)

  override fun SearchBookItemBinding.bind() {
    bookName.text =
      book.bookName.highLightText(this@SearchBookByNameItem.bookName.trim())
    //书籍搜索信息
    bookCategory.text = book.category
    bookScore.apply {
      // A score of zero or below hides the badge; otherwise it shows one decimal, so 8.46 is shown
      // as 8.5.
      visibility = if (book.score > 0) View.VISIBLE else View.GONE
      text = String.format("%.1f", book.score)
    }
    //加载封面
    Glide.with(bookCover)
      .load(book.bookCover?.url)
      .apply(RequestOptions().placeholder(R.drawable.v2_cover_placeholder_shape)
        .error(2131231088))
      .transition(ImageOptions.defaultTransition())
      .into(bookCover)
    //点击书籍条目
    root.setOnClickListener {
        clickCallback.invoke(book)
      }
    }
}

// 按非字母数字拆分关键词, 把文本中匹配的部分(忽略大小写)标红
private fun String.highLightText(keyWords: String): SpannableStringBuilder {
  val builder = SpannableStringBuilder(this)
  // Every character outside 0-9a-zA-Z separates words, so the query harry potter gives harry and
  // potter, which become the pattern (harry|potter).
  val words = Regex("[^0-9a-zA-Z]").split(keyWords)
  val size = words.size
  val pattern = StringBuilder("(")
  words.forEachIndexed { index, word ->
    if (word.isNotEmpty() && word.isNotBlank()) {
      pattern.append(word)
      if (index < size - 1) {
        pattern.append("|")
      }
    }
  }
  // Matching ignores case, so Harry and HARRY in the title both match.
  val matcher = Pattern.compile(pattern.append(")").toString(), Pattern.CASE_INSENSITIVE)
    .matcher(this)
  // Each match gets its own red span covering exactly the matched range.
  while (matcher.find()) {
    builder.setSpan(
      ForegroundColorSpan(Color.parseColor("#FFEB5567")),
      matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
  }
  return builder
}
