/*
 * Continuation state for the suspending gallery edit-result handler on GalleryManager, holding the
 * locals and label that carry across its suspension point.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ionic.libs.ioncameralib.manager.IONCAMRGalleryManager", f = "IONCAMRGalleryManager.kt", l = {180}, m = "onChooseFromGalleryEditResult")
public final class ChooseFromGalleryEditContinuation extends ContinuationImpl {
  public GalleryEditRequest pendingFile;
  public GalleryEditResult result;
  public Object pendingValue;
  public int label;
  public final GalleryManager manager;

  public ChooseFromGalleryEditContinuation(GalleryManager manager, ContinuationImpl continuation) {
    super(continuation);
    this.manager = manager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.pendingValue = result;
    // Setting the top bit of label tells the handler that it is being resumed with pendingValue
    // rather than called fresh.
    this.label |= Integer.MIN_VALUE;
    return manager.onChooseFromGalleryEditResult(null, 0, null, false, null, null, this);
  }
}
