/*
 * Target of NotificationBridge's alarm broadcast; behavior comes from AbstractAlarmNotification.
 */
package com.lanrador.unsupervised;

import com.lanrador.choicescript.AbstractAlarmNotification;

public class AlarmNotification extends AbstractAlarmNotification {
}
