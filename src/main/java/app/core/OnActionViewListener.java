/*
 * Deprecated callbacks for an action view being expanded or collapsed.
 */
package app.core;

@Deprecated
public interface OnActionViewListener {
   void onActionViewCollapsed();

   void onActionViewExpanded();
}
