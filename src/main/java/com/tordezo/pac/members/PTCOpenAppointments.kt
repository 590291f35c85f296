/*
 * Named ArrayList of open appointment slots, giving the list its own concrete type.
 */
package com.tordezo.pac.members

class PTCOpenAppointments : ArrayList<PTCOpenAppointmentsItem>()
