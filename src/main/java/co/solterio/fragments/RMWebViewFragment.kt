/*
 * Shows a single URL, passed as a fragment argument, in a WebView under a toolbar whose navigation
 * button triggers the activity's back handling. newInstance stores the URL in the fragment's
 * arguments. onViewCreated then configures and loads the WebView and sets the toolbar title, so
 * onCreateView must inflate the layout first. Only two fixed pages load inside the WebView; tel,
 * mailto and web links are passed to other apps, and any other scheme is silently dropped.
 */
package co.solterio.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import co.solterio.databinding.FragmentWebviewBinding
import co.solterio.rooamapp.R

class RMWebViewFragment : RMBaseFragment() {

    private lateinit var layout: FragmentWebviewBinding

    companion object {
        /**
         * Create the fragment through this factory, because getURL reads the "URL" argument with
         * non-null assertions and throws if that argument is missing.
         */
        fun newInstance(url: String): RMWebViewFragment {
            val fragment = RMWebViewFragment()
            val args = Bundle()
            args.putString("URL", url)
            fragment.arguments = args
            return fragment
        }
    }

    private fun getURL(): String {
        return arguments!!.getString("URL")!!
    }

    private fun initToolbarListeners() {
        layout.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        layout.webView.webViewClient = object : WebViewClient() {
            // Policy and terms pages load in place; other links are handed to external apps.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load the URL itself, and every other path
                // returns true, so no other URL ever loads here.
                if (url == "https://company.example/policy/") return false
                if (url == "https://company.example/legal/") return false

                if (url.startsWith("tel:")) {
                    val dial = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(dial)
                    view.reload()
                    return true
                }

                // For a mailto link, the address after the scheme becomes the single EXTRA_EMAIL
                // recipient of an ACTION_SEND chooser.
                if (url.startsWith("mailto:")) {
                    val email = url.replace("mailto:".toRegex(), "")
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    startActivity(Intent.createChooser(intent, "Send Email"))
                    return true
                }

                // Web links other than the two fixed pages open through ACTION_VIEW in another app
                // and never load inside this WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }

                return true
            }

            // The spinner is swapped for the WebView as soon as loading begins, not when the page
            // finishes loading.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                layout.webView.visibility = View.VISIBLE
                layout.progress.visibility = View.GONE
                layout.progress.stopAnimation()
            }
        }
        layout.webView.settings.setJavaScriptEnabled(true)
        layout.webView.settings.setDomStorageEnabled(true)
        layout.webView.settings.setAppCacheEnabled(false)
        layout.webView.settings.setJavaScriptCanOpenWindowsAutomatically(false)
        layout.webView.settings.setSupportMultipleWindows(false)
        layout.webView.settings.setAllowFileAccess(false)
        layout.webView.settings.setSupportZoom(false)
        layout.webView.settings.setLoadsImagesAutomatically(true)
        // The progress indicator stays visible until onPageStarted fires for this load.
        layout.progress.visibility = View.VISIBLE
        layout.progress.startAnimation()
        layout.webView.loadUrl(getURL())
    }

    private fun setToolbarTitle() {
        // The two fixed pages get localized titles, and any other URL is shown as the raw title
        // text.
        if (getURL() == "https://company.example/policy/") {
            layout.toolbar.setTitle(R.string.privacy_policy_title)
        } else if (getURL() == "https://company.example/legal/") {
            layout.toolbar.setTitle(R.string.terms_and_conditions)
        } else {
            layout.toolbar.title = getURL()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentWebviewBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        setToolbarTitle()
        initToolbarListeners()
    }
}
