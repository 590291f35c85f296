package com.tordezo.account.ui.tanningwaiver.components

// Define the enum for ButtonType
enum class ButtonType { TYPE1, TYPE2 }
