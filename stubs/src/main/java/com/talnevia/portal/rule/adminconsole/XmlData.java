// Stand-in for the portal's rule console XmlData (portal not shipped here): the studio's rule dialog only creates one.
package com.talnevia.portal.rule.adminconsole;

public class XmlData {
}
