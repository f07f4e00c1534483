// Stand-in for Play Core's install state listener (Play Core 1.x is not served).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
