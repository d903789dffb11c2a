// Stand-in for ImmersionBar 3.0 (com.gyf.immersionbar.components.ImmersionOwner), written from the app's
// callers: a marker that a fragment styles the status bar itself (no method is called or overridden).
package com.gyf.immersionbar.components;

/** Marks a fragment that sets up its own status bar. */
public interface ImmersionOwner {
}
