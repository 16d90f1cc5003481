// Stand-in for Play services' OnFailureListener (an AAR): told of a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
