/*
 * Builds the activity's MaterialShapeDrawable inside coroutineScope, so this suspend call returns
 * only after that scope's children complete.
 */
package com.tordezo.main.ui

import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.coroutineScope

internal suspend fun MainActivity.materialShapeDrawable(): MaterialShapeDrawable =
    coroutineScope {
        createMaterialShapeDrawable()
    }
