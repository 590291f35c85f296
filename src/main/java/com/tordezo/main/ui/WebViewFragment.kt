package com.tordezo.main.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tordezo.AbstractVasaFragment
import com.tordezo.databinding.FragmentWebviewBinding
import com.tordezo.extensions.getArgumentsSafely

/**
 * Shows one web page (the strength portal) inside the app, with a spinner while it loads.
 */
class WebViewFragment : AbstractVasaFragment() {

    private var _binding: FragmentWebviewBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _binding?.progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                _binding?.progressBar?.visibility = View.GONE
            }
        }
        getArgumentsSafely().getString(ARG_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
