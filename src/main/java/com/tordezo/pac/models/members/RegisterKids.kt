/*
 * Request payload pairing a list of children with a signature held as an IntArray; both default to
 * null.
 */
package com.tordezo.pac.models.members

class RegisterKids(val children: List<KidInformation>?=null, val signature: IntArray?=null) {
}
