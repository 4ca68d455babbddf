/*
 * Adapts the platform TopicsManager to TopicsBackend, with variant choosing how the manager is
 * obtained and whether requests and responses use this class's conversions or the base class's.
 * Variant 1 and any value outside 1 to 4, including 0, obtain the manager through
 * TopicsManager.get. Variants 2 to 4 use getSystemService with the class from BundleCreator. The
 * manager is built in a static helper because it must reach super before the variant field is
 * assigned.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsManagerAdapter extends TopicsBackend {

	public final int variant;

	public TopicsManagerAdapter(Context context, int variant) {
		super(createTopicsManager(context, variant));
		this.variant = variant;
	}

	private static TopicsManager createTopicsManager(Context context, int variant) {
		switch (variant) {
			case 1:
				return TopicsManager.get(context);
			case 2:
				return BundleCreator.asTopicsManager(context.getSystemService(BundleCreator.getTopicsManagerClass()));
			case 3:
				return BundleCreator.asTopicsManager(context.getSystemService(BundleCreator.getTopicsManagerClass()));
			case 4:
				return BundleCreator.asTopicsManager(context.getSystemService(BundleCreator.getTopicsManagerClass()));
			default:
				return TopicsManager.get(context);
		}
	}

	@Override
	public GetTopicsRequest buildRequest(TopicsRequest options) {
		switch (variant) {
			case 0:
				return CredentialRequestMapper.buildGetTopicsRequestWithObservation(options);
			case 1:
				return CredentialRequestMapper.buildGetTopicsRequestWithObservation(options);
			case 2:
				return CredentialRequestMapper.buildGetTopicsRequestWithObservation(options);
			case 4:
				return CredentialRequestMapper.buildGetTopicsRequestWithObservation(options);
			default:
				return super.buildRequest(options);
		}
	}

	@Override
	public TopicsResponse toResponse(GetTopicsResponse response) {
		switch (variant) {
			case 0:
				return TopicsResponseConverter.convert(response);
			case 2:
				return TopicsResponseConverter.convert(response);
			default:
				return super.toResponse(response);
		}
	}

}
