// Stand-in for the dralatec traceback SDK's agent, handed to its integrations.
package com.dralatec.traceback;

public interface IAgent { }
