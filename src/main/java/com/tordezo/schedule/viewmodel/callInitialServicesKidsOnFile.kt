/*
 * Suspending wrapper that returns the Boolean from loadKidsOnFile and passes no club identifier.
 */
package com.tordezo.schedule.viewmodel

suspend fun ScheduleViewModel.callInitialServicesKidsOnFile(): Boolean = loadKidsOnFile()
