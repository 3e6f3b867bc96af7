/*
 * Shows a list of image strings from the fragment arguments as a full-screen pager, opening at a
 * given page. The adapter reports per-page loading, error and loaded events through the listener
 * callbacks. Those callbacks record flags for every page, but they only change the shared retry
 * button and loading message for the selected page. When the page changes, the stored flags are
 * replayed so the shared views match the new page. The flag arrays are sized in onViewCreated
 * before initViews creates the adapter, because the callbacks index into them.
 */
package co.solterio.app.bar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import co.solterio.adapters.RMImagePagerAdapter
import co.solterio.databinding.FragmentImageViewerBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R

/**
 * Hiển thị ảnh ở dạng full screen
 */
class ImageViewerFragment : RMBaseFragment(), RMImagePagerAdapter.OnImageLoadingListener {

    /**
     * The selected page index. The callbacks compare against it to decide whether to touch the
     * shared views.
     */
    private var currentPosition: Int = 0
    /**
     * Indexed by page, like imageError. The callbacks leave at most one of the two flags true for
     * any page.
     */
    private lateinit var imageLoading: BooleanArray
    private lateinit var imageError: BooleanArray
    private lateinit var layout: FragmentImageViewerBinding

    companion object {
        private const val EXTRA_KEY_IMAGES = "images"
        private const val EXTRA_KEY_POSITION = "position"

        @JvmStatic
        fun newInstance(images: ArrayList<String>, position: Int = 0): ImageViewerFragment {
            val fragment = ImageViewerFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(EXTRA_KEY_IMAGES, images)
            bundle.putInt(EXTRA_KEY_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentPosition = position
        // Sized to the image count so every page index passed to a callback is in range.
        imageLoading = BooleanArray(images.size)
        imageError = BooleanArray(images.size)

        initViews()
        initListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        layout = FragmentImageViewerBinding.inflate(layoutInflater)

        return layout.root
    }

    private fun initListeners() {
        layout.retryImage.setOnClickListener {
            // Looks up the current page's view by a tag equal to its index as text, for example
            // "2" for the third page, and reloads it.
            val imageView = layout.imagePager.findViewWithTag<ImageView>(currentPosition.toString())
            (layout.imagePager.adapter as RMImagePagerAdapter).loadImage(imageView, currentPosition)
        }

        layout.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initViews() {
        layout.pageNumber.text = formatPageOfPagesText()

        val rmImageViewPageAdapter = RMImagePagerAdapter(activity, images, this)
        val imagePager = layout.imagePager
        imagePager.adapter = rmImageViewPageAdapter
        imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                layout.pageNumber.text = formatPageOfPagesText()
                // Resets the shared views to neutral first, then replays the new page's stored
                // state. For example, if page 3 failed while off screen, selecting it brings back
                // the retry button.
                layout.retryImage.visibility = View.GONE
                hideLoadingMessage()
                if (imageLoading[position]) {
                    onImageStartLoading(position)
                }
                if (imageError[position]) {
                    onImageError(position)
                }
            }
        })

        // Sets the start page only after the adapter and the page listener are in place.
        imagePager.currentItem = position
    }

    private val images: ArrayList<String>
        get() = arguments!!.getStringArrayList(EXTRA_KEY_IMAGES)!!

    private val position: Int
        get() = arguments!!.getInt(EXTRA_KEY_POSITION, 0)

    private fun formatPageOfPagesText(): String {
        // Converts the zero-based index to one-based text. For example, index 0 with 5 images
        // gives page 1 of 5.
        return getString(R.string.page_pages, currentPosition + 1, images.size)
    }

    override fun onImageStartLoading(position: Int) {
        imageLoading[position] = true
        imageError[position] = false

        // The flags above are always recorded, but only the visible page may change the shared
        // views.
        if (position != currentPosition) {
            return
        }

        layout.retryImage.visibility = View.GONE
        showLoadingMessage()
    }

    override fun onImageError(position: Int) {
        imageLoading[position] = false
        imageError[position] = true
        if (position != currentPosition) {
            return
        }
        layout.retryImage.visibility = View.VISIBLE
        hideLoadingMessage()
    }

    override fun onImageLoaded(position: Int) {
        imageLoading[position] = false
        imageError[position] = false
        if (position != currentPosition) {
            return
        }
        layout.retryImage.visibility = View.GONE
        hideLoadingMessage()
    }
}
