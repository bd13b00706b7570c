// Stand-in for Google Mobile Ads' reward of a watched video, which no registry here serves.
package com.google.android.gms.ads.reward;

/**
 * Holds no type or amount, unlike the library's RewardItem, which reports both.
 */
public final class RewardItem {
}
