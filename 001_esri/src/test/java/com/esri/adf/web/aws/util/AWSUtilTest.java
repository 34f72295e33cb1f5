/*
 * Checks that AWSUtil converts points and extents to the AWS types and back without losing
 * coordinates or spatial reference. The spatial reference travels in the AWS coordinate system's
 * projection string. A numeric well-known id is written as its decimal text, and a
 * definition-string reference is written as that string.
 */
package com.esri.adf.web.aws.util;

import static org.junit.Assert.*;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.aws.Envelope;
import com.esri.aws.Point;

import org.junit.Test;

public class AWSUtilTest
{
	@Test
	public void pointWithWellKnownIdRoundTrips()
	{
		WebPoint point = new WebPoint(3, 4, WebSpatialReference.getWebSpatialReference(4326));
		Point awsPoint = AWSUtil.toAWSPoint(point);
		// The id 4326 comes back as the text "4326", and fromAWSPoint turns it back into a
		// reference with id 4326.
		assertEquals("4326", awsPoint.getCoordSys().getProjection());
		WebPoint back = AWSUtil.fromAWSPoint(awsPoint);
		assertEquals(3, back.getX(), 0);
		assertEquals(4326, back.getSpatialReference().getId());
	}

	@Test
	public void extentWithDefinitionStringRoundTrips()
	{
		WebSpatialReference sr = WebSpatialReference.getWebSpatialReference("+proj=longlat +datum=WGS84");
		Envelope env = AWSUtil.toAWSEnvelope(new WebExtent(1, 2, 3, 4, sr));
		// A reference built from a definition string has no numeric id, so the definition string
		// itself becomes the projection.
		assertEquals(sr.getDefinitionString(), env.getCoordSys().getProjection());
		WebExtent back = AWSUtil.fromAWSExtent(env);
		assertEquals(4, back.getMaxY(), 0);
		// The reference rebuilt from the projection string must equal the original, not merely
		// carry the same text.
		assertEquals(sr, back.getSpatialReference());
		// A null spatial reference converts to null rather than failing.
		assertNull(AWSUtil.toAWSSpatialReference(null));
	}
}
