// Stand-in for AndroidX WebKit's boundary interface StaticsBoundaryInterface (part of an AAR): the type only, as the
// files name it; no WebView provider code is reached here.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
