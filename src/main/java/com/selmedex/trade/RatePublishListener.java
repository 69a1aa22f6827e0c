/*
 * Callback receiving a published rate, its sender and contract code.
 */
package com.selmedex.trade;

import com.selmedex.entity.RatePubshInfo;

public interface RatePublishListener {
	public void notifyRatePublish(Object sender, RatePubshInfo ratePub, String contractCode);
}
