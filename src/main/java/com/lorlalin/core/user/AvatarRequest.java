package com.lorlalin.core.user;

import com.lorlalin.webservices.common.TypedUri;

/**
 * Request body with a single public field carrying the profile picture as a TypedUri.
 */
public class AvatarRequest {

	public TypedUri picture;
}
