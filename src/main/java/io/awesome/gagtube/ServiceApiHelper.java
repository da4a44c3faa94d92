/*
 * Forwards foreground-service and lockdown calls to OpenVPNService and PlayerService through
 * static methods, with callers passing the service instance explicitly; each method only
 * delegates, adding no checks, and any exception propagates unchanged.
 */
package io.awesome.gagtube;

import android.app.Notification;

import de.blinkt.openvpn.core.OpenVPNService;

import io.awesome.gagtube.player.PlayerService;

public final class ServiceApiHelper {
  public static void startForeground(OpenVPNService service, int id, Notification notification, int foregroundServiceType) {
    service.startForeground(id, notification, foregroundServiceType);
  }

  public static void startForeground(PlayerService service, int id, Notification notification, int foregroundServiceType) {
    service.startForeground(id, notification, foregroundServiceType);
  }

  public static boolean isLockdownEnabled(OpenVPNService service) {
    return service.isLockdownEnabled();
  }
}
