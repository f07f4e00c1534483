// Stand-in for Play Core's install state (Play Core 1.x is not served).
package com.google.android.play.core.install;

public interface InstallState {
    int installStatus();
}
