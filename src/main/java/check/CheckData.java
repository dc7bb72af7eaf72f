/*
 * Runtime annotation on check classes that names the check and its packet types; the default NONE
 * means no packet hooks.
 */
package check;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import utils.EnumPacket;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CheckData {

	String name();

	EnumPacket[] packets() default EnumPacket.NONE;

}
