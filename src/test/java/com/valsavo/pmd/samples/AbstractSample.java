/*
 * Package-private and public abstract bases with subclasses, compiled so getType() resolves them.
 */
package com.valsavo.pmd.samples;

abstract class HiddenBase {
}

public abstract class AbstractSample {
}

class ExtendsHidden extends HiddenBase {
}

class ExtendsPublic extends AbstractSample {
}
