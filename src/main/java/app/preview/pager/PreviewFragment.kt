/*
 * Shows one image full-page. The image address is read from the arguments on attach, and Glide
 * then loads it into the photo view once the view exists, with animation turned off. Arguments
 * must be set before attach, because onViewCreated reads the lateinit mUrl.
 */
package app.preview.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.framework.common.BaseFragment
import app.ui.binding.PhotoViewBinding
import com.bumptech.glide.Glide
import com.tibok.app.R

class PreviewFragment : BaseFragment<PhotoViewBinding>() {

  lateinit var mUrl: String

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // With no arguments, mUrl stays unset. A missing "url" key gives an empty string instead.
    arguments?.let {
      mUrl = it.getString("url", "")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // CENTER centres the image at its own size without scaling.
    binding!!.photoView.scaleType = ImageView.ScaleType.CENTER
    val request = Glide.with(requireContext())
      .load(mUrl)
      .dontAnimate()
    request.into(binding!!.photoView)
  }

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PhotoViewBinding {
    return PhotoViewBinding.bind(inflater.inflate(R.layout.preview_frag, parent, false))
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
