/*
 * Callback that ChildrenAdapter uses to pass back the child whose edit view was tapped.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

import com.tordezo.account.model.kidcare.registerchildren.ChildInformation

 interface EditChildData {
     fun editSelectedChild(child: ChildInformation)
 }
