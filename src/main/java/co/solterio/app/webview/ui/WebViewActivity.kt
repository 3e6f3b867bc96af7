/*
 * Shows one URL, passed as the "URL" intent extra, in a WebView under a toolbar. onCreate inflates
 * the view binding first, then configures and loads the WebView, titles the toolbar and wires its
 * back button; every later step reads that binding. The WebViewClient keeps only the policy and
 * legal pages inside the view. Tel and mailto links go to dialer and mail apps, other http(s)
 * links go to an external viewer, and any other scheme is swallowed. A progress view stays visible
 * until the first page starts loading.
 */
package co.solterio.app.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import co.solterio.databinding.ActivityWebViewBinding
import co.solterio.rooamapp.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WebViewActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun intent(context: Context, url: String): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtra("URL", url)
        }
    }

    /**
     * Read from the launching intent on every access, so it throws whenever the extras bundle or
     * the "URL" string is absent.
     */
    private val url: String
        get() = intent.extras!!.getString("URL")!!

    /**
     * Assigned in onCreate before any other use; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        layout.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                // Swaps the spinner for the page as soon as loading begins, not when it finishes;
                // this also runs for each later navigation.
                super.onPageStarted(view, url, favicon)
                layout.webView.visibility = View.VISIBLE
                layout.progress.visibility = View.GONE

                layout.progress.stopAnimation()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load these two pages itself; every other branch
                // returns true, so the WebView never navigates there.
                if (url == "https://company.example/policy/")
                    return false
                if (url == "https://company.example/legal/")
                    return false

                if (url.startsWith("tel:")) {
                    // ACTION_DIAL only pre-fills the number in the dialer, and the current page is
                    // then reloaded.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    view.reload()
                    return true
                }

                if (url.startsWith("mailto:")) {
                    val email = Regex("mailto:").replace(url, "")

                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.type = "text/plain"
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    startActivity(Intent.createChooser(emailIntent, "Send Email"))
                    return true
                }

                // Hands the link to whatever activity handles ACTION_VIEW instead of loading it
                // here.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                    return true
                }

                // Any other scheme is consumed and ignored.
                return true
            }
        }

        // Turns on JavaScript and DOM storage for page scripts, and turns off pop-up windows, file
        // access and zoom.
        layout.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            allowFileAccess = false
            setSupportZoom(false)
            loadsImagesAutomatically = true
        }.run {
            layout.progress.visibility = View.VISIBLE
            layout.progress.startAnimation()
            layout.webView.loadUrl(url)
        }

    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so its interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default exit animation with the app's own pair.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    private fun setToolbarTitle() {
        // Known pages get localized titles, and any other URL is shown raw as the title.
        when (url) {
            "https://company.example/policy/" -> {
                layout.toolbar.setTitle(R.string.privacy_policy_title);
            }

            "https://company.example/legal/" -> {
                layout.toolbar.setTitle(R.string.terms_and_conditions)
            }

            else -> {
                layout.toolbar.setTitle(url)
            }
        }
    }

    private fun initToolbarListeners() {
        // The navigation icon follows the same path as the system back key, including the custom
        // exit animation.
        layout.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(layout.root)

        initWebView()

        setToolbarTitle()

        initToolbarListeners()
    }
}
