/*
 * Wraps a channel-specific community adapter in a lazily created singleton that forwards
 * challenge, achievement, leaderboard and page requests to it. The adapter is fetched once in the
 * private constructor from the channel factory, using the context held by Drateno4GameBasic. A
 * null adapter turns every forwarding method into a no-op. Each getInstance call re-reads the
 * support flag when a current activity exists, and most show and submit methods need that flag as
 * well as an adapter. Every forwarded call is posted to the main handler, so the adapter runs it
 * later rather than inside the caller's call.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

public class Drateno4GameCommunity implements YgIinstanceManage {
    private static String TAG = "Yodo14GameBasic";

    /**
     * Shared instance; once destroyInstance clears it, the next getInstance builds a new object
     * with a fresh adapter lookup and registers it again.
     */
    private static Drateno4GameCommunity instance;

    private YgCommunityAdapterBase communityAdapter;

    /**
     * Static, so it outlives destroyInstance; it starts false and changes only in getInstance when
     * a current activity exists, so the gated methods do nothing until such a check has returned
     * true.
     */
    private static boolean isSupportCommunity = false;

    /**
     * A null adapter is only logged, so the object is still created and each method relies on its
     * own null check.
     */
    private Drateno4GameCommunity() {
        Context context = Drateno4GameBasic.getInstance().getContext();
        communityAdapter = YgChannelAdapterFactory.getInstance().getCommunityAdapter(context);
        if(communityAdapter == null) {
            YLog.e(TAG,"Drateno4GameCommunity create failed,channel is error");
        }
    }
    
    /**
     * Not synchronized; the instance is created and registered under the fully qualified class
     * name on the first call that finds it null, and this is the only place the support flag is
     * updated.
     */
    public static Drateno4GameCommunity getInstance() {
        if(instance == null) {
            instance = new Drateno4GameCommunity();
            YgInstanceManage.getInstance().addManage(Drateno4GameCommunity.class.getName(), instance);
        }
        Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
        if(activity != null) {
            isSupportCommunity = Yg1FeatureChecker.getInstance(activity).isSupportCommuntiy();
        }
        return instance;
    }



    /**
     * Drops only the static reference; isSupportCommunity keeps its last value for the next
     * instance.
     */
    @Override
    public void destroyInstance() {
        instance = null;
    }

    public YgCommunityAdapterBase getCurCommunityAdapter() {
        return communityAdapter;
    }

    /**
     * Challenge notifications, the listener setter and showMoreGamesPage need only an adapter and
     * ignore the support flag.
     */
    public void notifyChallengeOver(final Activity activity, final String challengeId, final int score){
        if(communityAdapter!=null) {
            // Arguments are captured as finals and the adapter call is deferred to the main
            // handler, so this method returns before the adapter sees them.
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.notifyChallengeOver(activity, challengeId, score);
                }
            });
        }
    }

    public void notifyChallengeStart(final Activity activity, final String challengeId) {
        if(communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.notifyChallengeStart(activity, challengeId);
                }
            });
        }
    }

    public void setChallengeListener(final Drateno4GameChallengeListener challengeListener) {
        if(communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.setChallengeListener(challengeListener);
                }
            });
        }
    }

    public void showAchievementPage(final Activity activity) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showAchievementPage(activity);
                }
            });
        }
    }

    public void showCommunity(final Activity activity) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showCommunity(activity);
                }
            });
        }
    }

    public void showMoreGamesPage(final Activity activity) {
        if(communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showMoreGamesPage(activity);
                }
            });
        }
    }

    public void showPKPage(final Activity activity) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showPKPage(activity);
                }
            });
        }
    }

    public void showRankPage(final Activity activity, final String leaderboard) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showRankPage(activity, leaderboard);
                }
            });
        }
    }

    public void showRecommendGamePage(final Activity activity){
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.showRecommendGamePage(activity);
                }
            });
        }
    }

    /**
     * Forwards to the adapter's openAchievement with the given achievement id.
     */
    public void submitAchievement(final Activity activity, final String achievementId) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.openAchievement(activity, achievementId);
                }
            });
        }
    }

    public void submitScore(final Activity activity, final String leaderboard, final int score) {
        if(isSupportCommunity && communityAdapter!=null) {
            Drateno4GameBasic.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    communityAdapter.submitScore(activity, leaderboard, score);
                }
            });
        }
    }
}
