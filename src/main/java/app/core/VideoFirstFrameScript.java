/*
 * Holds a JavaScript snippet for injection into a web page, plus a static ScriptCache. The script
 * seeks each untouched, paused video to a tiny offset so the browser shows its first frame without
 * playing. It handles videos already in the document and any added later.
 */
package app.core;

/**
 * Gives paused, never-touched {@code <video>} elements their first frame, without playing the
 * clip.
 */
public final class VideoFirstFrameScript {
  /**
   * Built once, when the class is initialised.
   */
  public static final ScriptCache cache = new ScriptCache<>(new CachedValueSource(16));

  /**
   * A window flag makes repeat injections no-ops, and a per-video flag stops listeners being added
   * twice. show seeks to 0.001 only when there is no poster, the video is paused, not seeking,
   * still at 0, and readyState is at least 1. It runs on loadedmetadata and loadeddata, and at
   * once if metadata is already loaded. The MutationObserver scans newly added element nodes, and
   * scan(document) covers videos present at injection.
   */
  public static final String SCRIPT =
      "\n"
          + "(function() {\n"
          + "  if (window.__shellVideoFirstFrame) return;\n"
          + "  window.__shellVideoFirstFrame = 1;\n"
          + "  function prime(v) {\n"
          + "    if (v.__shellFirstFrame) return;\n"
          + "    v.__shellFirstFrame = 1;\n"
          + "    function show() {\n"
          + "      // Only a video at rest that the page has not touched: no poster of its own, paused, at 0,\n"
          + "      // not already seeking, and with at least the first frame's metadata loaded.\n"
          + "      if (v.getAttribute('poster') || !v.paused || v.seeking || v.currentTime > 0 || v.readyState < 1) return;\n"
          + "      try { v.currentTime = 0.001; } catch (e) {}\n"
          + "    }\n"
          + "    v.addEventListener('loadedmetadata', show);\n"
          + "    v.addEventListener('loadeddata', show);\n"
          + "    if (v.readyState >= 1) show();\n"
          + "  }\n"
          + "  function scan(root) {\n"
          + "    if (root.tagName === 'VIDEO') { prime(root); return; }\n"
          + "    var list = root.getElementsByTagName ? root.getElementsByTagName('video') : [];\n"
          + "    for (var i = 0; i < list.length; i++) prime(list[i]);\n"
          + "  }\n"
          + "  try {\n"
          + "    new MutationObserver(function(records) {\n"
          + "      for (var i = 0; i < records.length; i++) {\n"
          + "        var added = records[i].addedNodes;\n"
          + "        for (var j = 0; j < added.length; j++) if (added[j].nodeType === 1) scan(added[j]);\n"
          + "      }\n"
          + "    }).observe(document, { childList: true, subtree: true });\n"
          + "  } catch (e) {}\n"
          + "  scan(document);\n"
          + "})();\n";

  /**
   * Returns the same constant string on every call.
   */
  public static String getScript() {
    return SCRIPT;
  }
}
