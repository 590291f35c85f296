package com.tordezo.payment.ui

import com.tordezo.AbstractVasaActivity

/**
 * Base of the payment screens that load PAC data through their fragments' view models. It adds
 * nothing to AbstractVasaActivity, which supplies setStatusBarWhite and trackPageView.
 */
abstract class PACNetworkActivity : AbstractVasaActivity()
