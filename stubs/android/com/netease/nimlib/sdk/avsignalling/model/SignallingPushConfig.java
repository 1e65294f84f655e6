/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.model;

/** How an offline invitee is told by push. */
public class SignallingPushConfig {
}
