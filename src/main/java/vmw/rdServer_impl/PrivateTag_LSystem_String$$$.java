package vmw.rdServer_impl;

/**
 * Empty tag type. Passing a (null) value of it picks rdXmlWriter's constructor that takes the
 * output file's name, apart from its other constructors.
 */
public class PrivateTag_LSystem_String$$$ {
}
