/*
 * Mutable holder for a task's order, badge, description, goal, activity and completion.
 */
package com.tordezo.model

class Task(
  var order: Int = 0,
  var badgeId: Double = 0.0,
  var description: String?,
  var goal: Int = 0,
  var activity: Int = 0,
  var completed: Boolean = false
)
