/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.List;

/** Signalling: channels that accounts create, join, leave and invite each other into. */
public interface SignallingService {
    InvocationFuture<ChannelBaseInfo> create(ChannelType channelType, String channelName, String custom);

    InvocationFuture<Void> close(String channelId, boolean needNotify, String custom);

    InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String joinExtra, boolean isNeedNotify);

    InvocationFuture<Void> leave(String channelId, boolean needNotify, String leaveExtra);

    InvocationFuture<Void> invite(InviteParamBuilder builder);

    InvocationFuture<Void> cancelInvite(InviteParamBuilder builder);

    InvocationFuture<Void> rejectInvite(InviteParamBuilder builder);

    InvocationFuture<Void> acceptInvite(InviteParamBuilder builder);

    InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder builder, long selfUid);

    InvocationFuture<Void> sendControl(String channelId, String toAccount, String controlExtra);

    InvocationFuture<ChannelFullInfo> call(CallParamBuilder builder);

    InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelId);

    InvocationFuture<Integer> queryChannelMemberCount(String channelId);

    InvocationFuture<List<MemberInfo>> queryChannelMemberList(String channelId);
}
