/*
 * One amenity's name, type, ordering number and associated plan strings.
 */
package com.tordezo.addmember.model

data class Amenity(val name: String, val type: String, val orderBy: Int, val plans: List<String>)
