/*
 * Turns each signalling operation (channel create, close, join and leave, invitations, control
 * messages and channel queries) into a request object, takes a j callback from the inherited b(),
 * and submits the request through e.a().a(...). Simple operations attach the callback with
 * request.a(callback). Compound ones instead submit anonymous com.netease.nimlib.d.f.b subclasses
 * whose a(response) override checks n() for success, reports r() as an error code through
 * callback.a(...).b(), or sends the next request. call chains create, join and invite, closing the
 * new channel when a later step fails with a code outside the excluded set.
 */
package com.netease.nimlib.avsignalling.g;

import android.text.TextUtils;

import com.netease.nimlib.avsignalling.e.c;
import com.netease.nimlib.avsignalling.e.d;
import com.netease.nimlib.avsignalling.e.g;
import com.netease.nimlib.avsignalling.e.h;
import com.netease.nimlib.avsignalling.e.k;
import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;
import com.netease.nimlib.j.i;
import com.netease.nimlib.j.j;
import com.netease.nimlib.k.b;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SignallingServiceImpl - 信令服务实现类
 */
public class SignallingServiceImpl extends i implements SignallingService {

    @Override
    public InvocationFuture<ChannelBaseInfo> create(ChannelType channelType, String channelName, String custom) {
        // A null type is rejected up front because channelType.getValue() would fail otherwise;
        // channelName and custom pass through unchecked.
        throwIf(channelType == null, "room type must not be null");
        com.netease.nimlib.avsignalling.e.e request = new com.netease.nimlib.avsignalling.e.e(channelType.getValue(),
                channelName, custom);
        j callback = b();
        // With the callback attached before submission, the request reports its own result; the
        // compound methods below skip this and answer from their override instead.
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> close(String channelId, boolean needNotify, String custom) {
        // The guard throws IllegalArgumentException before any request or callback exists, so
        // nothing is sent for a null or empty id; join, leave and sendControl use the same check.
        throwIf(TextUtils.isEmpty(channelId), "channelId must not be null");
        c request = new c(channelId, needNotify, custom);
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> join(String channelId, long elapsedTime, String joinExtra, boolean isNeedNotify) {
        throwIf(TextUtils.isEmpty(channelId), "channelId must not be null");
        // h takes the extra before elapsedTime, the reverse of this method's parameter order, and
        // every h built in this class uses that slot order.
        h request = new h(channelId, joinExtra, elapsedTime, isNeedNotify);
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> leave(String channelId, boolean needNotify, String leaveExtra) {
        throwIf(TextUtils.isEmpty(channelId), "channelId not be null");
        com.netease.nimlib.avsignalling.e.i request = new com.netease.nimlib.avsignalling.e.i(channelId, needNotify, leaveExtra);
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> invite(InviteParamBuilder builder) {
        // This method and the three after it check nothing themselves; whatever builder.build()
        // returns is sent as is.
        g request = new g(builder.build());
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder builder) {
        com.netease.nimlib.avsignalling.e.b request = new com.netease.nimlib.avsignalling.e.b(builder.build());
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder builder) {
        k request = new k(builder.build());
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> acceptInvite(InviteParamBuilder builder) {
        com.netease.nimlib.avsignalling.e.a request = new com.netease.nimlib.avsignalling.e.a(builder.build());
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder builder, final long elapsedTime) {
        final com.netease.nimlib.avsignalling.d.c inviteParam = builder.build();
        // 同意接口
        com.netease.nimlib.avsignalling.e.a request = new com.netease.nimlib.avsignalling.e.a(inviteParam);
        final j callback = b();
        // The accept request carries no callback here; this override receives the reply, and only
        // a successful accept leads on to the join.
        e.a().a(new com.netease.nimlib.d.f.b(request) {
            @Override
            public final void a(a response) {
                if (!response.n()) {
                    // 未成功,直接回调给外界
                    callback.a(response.r()).b();
                    return;
                }
                // 同意成功,调用加入接口
                h joinChannelRequest = new h(inviteParam.a(),
                        inviteParam.d(), elapsedTime, inviteParam.e());
                e.a().a(new com.netease.nimlib.d.f.b(joinChannelRequest) {
                    @Override
                    public final void a(a joinResponse) {
                        if (!joinResponse.n()) {
                            callback.a(joinResponse.r()).b();
                            return;
                        }
                        // A successful join reply is cast to f.a, whose a() and b() build the
                        // ChannelFullInfo passed to callback.b(...).
                        com.netease.nimlib.avsignalling.f.a channelResponse =
                                (com.netease.nimlib.avsignalling.f.a) joinResponse;
                        callback.b(new ChannelFullInfo(channelResponse.a(), channelResponse.b())).b();
                    }
                });
            }
        });
        return null;
    }

    @Override
    public InvocationFuture<Void> sendControl(String channelId, String toAccount, String controlExtra) {
        throwIf(TextUtils.isEmpty(channelId), "channelId not be null");
        d request = new d(channelId, toAccount, controlExtra);
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> call(CallParamBuilder builder) {
        final com.netease.nimlib.avsignalling.d.b callParam = builder.build();
        final j callback = b();
        // 1. 先创建房间
        com.netease.nimlib.avsignalling.e.e createChannelRequest = new com.netease.nimlib.avsignalling.e.e(
                callParam.a().getValue(), callParam.d(), callParam.e());
        // If creation fails, only the code is reported; no channel exists yet, so there is nothing
        // to close.
        com.netease.nimlib.d.f.b createCallback = new com.netease.nimlib.d.f.b(createChannelRequest) {
            @Override
            public final void a(a response) {
                if (!response.n()) {
                    // 创建房间未成功,回调给外界
                    callback.a(response.r()).b();
                    return;
                }
                // The new channel's id comes from the create reply and drives both the join and
                // any later close.
                final String channelId = ((com.netease.nimlib.avsignalling.f.a) response).a().getChannelId();
                // 2. 再加入房间
                h joinChannelRequest = new h(channelId,
                        callParam.h(), callParam.f(), callParam.g());
                e.a().a(new com.netease.nimlib.d.f.b(joinChannelRequest) {
                    @Override
                    public final void a(a joinResponse) {
                        if (!joinResponse.n()) {
                            // Closing before reporting keeps a failed join from leaving the
                            // channel just created open, unless the code is one
                            // closeChannelOnCallError excludes.
                            closeChannelOnCallError(channelId, joinResponse.r());
                            callback.a(joinResponse.r()).b();
                            return;
                        }
                        com.netease.nimlib.avsignalling.f.a channelResponse =
                                (com.netease.nimlib.avsignalling.f.a) joinResponse;
                        // 3. 加入成功后发出邀请
                        inviteAfterJoin(callParam,
                                new ChannelFullInfo(channelResponse.a(), channelResponse.b()), callback);
                    }
                });
            }
        };
        e.a().a(createCallback);
        return null;
    }

    /**
     * 呼叫流程中邀请对方
     */
    private void inviteAfterJoin(com.netease.nimlib.avsignalling.d.b callParam, final ChannelFullInfo info, final j callback) {
        // The invite targets the joined channel's id, with callParam.b() and c() as the other
        // builder arguments and custom info, offline flag and push config taken from the same call
        // parameters.
        InviteParamBuilder inviteBuilder = new InviteParamBuilder(info.getChannelId(), callParam.b(), callParam.c());
        inviteBuilder.customInfo(callParam.h());
        inviteBuilder.offlineEnabled(callParam.g());
        inviteBuilder.pushConfig(callParam.i());
        g inviteRequest = new g(inviteBuilder.build());
        e.a().a(new com.netease.nimlib.d.f.b(inviteRequest) {
            @Override
            public final void a(a response) {
                // The close check runs for every reply, success included; a 200 reply is excluded,
                // so the channel stays open and callback.b(info) reports the joined channel.
                closeChannelOnCallError(info.getChannelId(), response.r());
                if (!response.n()) {
                    callback.a(response.r()).b();
                    return;
                }
                callback.b(info).b();
            }
        });
    }

    /**
     * 呼叫出错时关闭房间，200、10201、10202 除外
     */
    private static void closeChannelOnCallError(String channelId, int responseCode) {
        // Example: a code of 200, 10201 or 10202 leaves the channel alone, while any other code,
        // say 500, submits a close with needNotify false and no custom data, then logs the id and
        // code through b.c. The close request carries no callback, so its outcome is not reported.
        if (responseCode != 200 && responseCode != 10202 && responseCode != 10201) {
            e.a().a(new c(channelId, false, null));
            b.c("SignallingServiceRemote", "close channel for call err , channelID = " + channelId
                    + ", responseCode = " + responseCode);
        }
    }

    /**
     * Throwing here stops the calling method before it builds a request or takes a callback.
     */
    private static void throwIf(boolean condition, String msg) {
        if (condition) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**----------------提供给应用层查询房间信息的接口------------------*/
    @Override
    public InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelId) {
        // Sends the same e.j request as the two member queries; only the reply handling differs.
        com.netease.nimlib.avsignalling.e.j request = new com.netease.nimlib.avsignalling.e.j(channelId);
        j callback = b();
        request.a(callback);
        e.a().a(request);
        return null;
    }

    @Override
    public InvocationFuture<Integer> queryChannelMemberCount(String channelId) {
        com.netease.nimlib.avsignalling.e.j request = new com.netease.nimlib.avsignalling.e.j(channelId);
        final j callback = b();
        e.a().a(new com.netease.nimlib.d.f.b(request) {
            @Override
            public final void a(a response) {
                // super.a(response) runs the base class's handling of the reply before this
                // override derives the count.
                super.a(response);
                if (response.n()) {
                    // 查询成功
                    com.netease.nimlib.avsignalling.f.a channelResponse = (com.netease.nimlib.avsignalling.f.a) response;
                    ArrayList<MemberInfo> memberInfoList = (channelResponse != null ?
                            channelResponse.b() : null);
                    // A missing member list counts as 0, so a reply without members reports 0
                    // rather than failing, and a list of three members reports 3.
                    int memberCount = (memberInfoList != null ? memberInfoList.size() : 0);
                    // 返回房间人数
                    callback.b(Integer.valueOf(memberCount)).b();
                } else {
                    callback.a(response.r()).b();
                }
            }
        });
        return null;
    }

    @Override
    public InvocationFuture<List<MemberInfo>> queryChannelMemberList(String channelId) {
        com.netease.nimlib.avsignalling.e.j request = new com.netease.nimlib.avsignalling.e.j(channelId);
        final j callback = b();
        e.a().a(new com.netease.nimlib.d.f.b(request) {
            @Override
            public final void a(a response) {
                super.a(response);
                if (response.n()) {
                    // 查询成功
                    com.netease.nimlib.avsignalling.f.a channelResponse = (com.netease.nimlib.avsignalling.f.a) response;
                    ArrayList<MemberInfo> memberList = (channelResponse != null ?
                            channelResponse.b() : null);
                    // Unlike the count query, a missing list is passed on as null instead of being
                    // turned into an empty list or a count.
                    callback.b(memberList).b();
                } else {
                    callback.a(response.r()).b();
                }
            }
        });
        return null;
    }
}
