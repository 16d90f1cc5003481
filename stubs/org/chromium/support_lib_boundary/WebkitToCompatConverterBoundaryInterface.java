// Stand-in for AndroidX WebKit's boundary interface WebkitToCompatConverterBoundaryInterface (part of an AAR): the type only, as the
// files name it; no WebView provider code is reached here.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}
