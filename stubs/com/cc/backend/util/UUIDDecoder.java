/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): splits a resource UUID
 * of the form "<node>-<type>-<id>" (e.g. "1-book-123") into its parts.
 */
package com.cc.backend.util;

public class UUIDDecoder {

	public static class UUIDException extends Exception {
		private static final long serialVersionUID = 1L;

		public UUIDException(String message) {
			super(message);
		}
	}

	public static class UUID {
		private final String nodeId;
		private final String type;
		private final String id;

		UUID(String nodeId, String type, String id) {
			this.nodeId = nodeId;
			this.type = type;
			this.id = id;
		}

		public String getNodeId() {
			return nodeId;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * Throws UUIDException for null or for text without three non-empty parts.
	 */
	public static UUID decode(String uuid) throws UUIDException {
		if (uuid == null) {
			throw new UUIDException("null uuid");
		}
		String[] parts = uuid.split("-", 3);
		if (parts.length != 3 || parts[0].length() == 0 || parts[1].length() == 0 || parts[2].length() == 0) {
			throw new UUIDException("bad uuid: " + uuid);
		}
		return new UUID(parts[0], parts[1], parts[2]);
	}
}
