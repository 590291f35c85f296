package com.tordezo.account.ui.plans.ptc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

// Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) of the binding class.
inline fun <reified Binding : ViewBinding> ViewGroup.createViewBinding(): Binding {
    // attachToParent is false, so the caller must add the root view. A binding class without this
    // inflate method throws NoSuchMethodException.
    return Binding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
        .invoke(null, LayoutInflater.from(context), this, false) as Binding
}
