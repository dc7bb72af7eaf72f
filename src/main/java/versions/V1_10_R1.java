/*
 * Names a version check "NPC 1.10.X" and takes all its behaviour unchanged from Other.
 */
package versions;

import check.CheckData;

@CheckData(name = "NPC 1.10.X")
public class V1_10_R1 extends Other {
}
