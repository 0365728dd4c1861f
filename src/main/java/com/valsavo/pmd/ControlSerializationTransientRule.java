/*
 * Reports non-transient fields of resource-like types in a class that implements Serializable. The
 * class visit scans every implements list under the class node, those of nested classes included,
 * and for each implemented type named Serializable or java.io.Serializable, ignoring case, runs
 * the field check over every field declaration under the same class node. The field check runs
 * once per such match, and each run reports the fields it finds.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;

public class ControlSerializationTransientRule extends AbstractJavaRule {

	/**
	 * Super is called afterwards, so nested classes get their own visit and may check the same
	 * fields again.
	 */
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {

		List impllist = new ArrayList();
		List implclass = new ArrayList();
		ASTClassOrInterfaceType ctype = null;


		impllist = node.findChildrenOfType(ASTImplementsList.class);

		if (impllist.size() > 0) {

			Iterator it = impllist.iterator();

			while (it.hasNext()) {
				ASTImplementsList impl = (ASTImplementsList) it.next();

				if (impl.containsChildOfType(ASTClassOrInterfaceType.class)) {

					implclass = impl.findChildrenOfType(ASTClassOrInterfaceType.class);

					if (implclass.size() > 0) {

						Iterator it1 = implclass.iterator();

						while (it1.hasNext()) {

							ctype = (ASTClassOrInterfaceType) it1.next();

							if (ctype != null && ctype.getImage() != null) {

								// The name is compared as written in the source, so both the
								// simple and the fully qualified Serializable match, but a type
								// that only extends Serializable does not.
								if (ctype.getImage().equalsIgnoreCase("Serializable")
										|| (ctype.getImage().equalsIgnoreCase("java.io.Serializable"))) {

									checkFieldViolation(node, data);

								}

							}

						}
					}

				}

			}
		}

		return super.visit(node, data);
	}

	private void checkLocalViolation(ASTClassOrInterfaceDeclaration node, Object data) {

		List locddecls = node.findChildrenOfType(ASTLocalVariableDeclaration.class);

		if (locddecls.size() > 0) {

			Iterator it2 = locddecls.iterator();

			while (it2.hasNext()) {

				ASTLocalVariableDeclaration locdecl = (ASTLocalVariableDeclaration) it2.next();

				if (locdecl != null) {

					if (locdecl.getTypeNode() != null) {

						if (locdecl.getTypeNode().getType() != null) {

							if (locdecl.getTypeNode().getType().getCanonicalName() != null) {

								if ((locdecl.getTypeNode().getType().getCanonicalName()
										.equalsIgnoreCase("java.sql.Connection"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("Connection"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("java.io.FileInputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("FileInputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("java.io.FileOutputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("FileOutputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("java.io.ObjectOutputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("ObjectOutputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("java.io.ObjectInputStream"))
										|| (locdecl.getTypeNode().getType().getCanonicalName()
												.equalsIgnoreCase("ObjectInputStream"))) {

									if (locdecl.isTransient() == false) {

										addViolation(data, locdecl);
									}

								}

							}

						}

					}

				}

			}
		}

	}

	private void checkFieldViolation(ASTClassOrInterfaceDeclaration node, Object data) {

		// Fields of nested classes are included, since the search covers all descendants.
		List fielddecls = node.findChildrenOfType(ASTFieldDeclaration.class);

		if (fielddecls.size() > 0) {

			Iterator it2 = fielddecls.iterator();

			while (it2.hasNext()) {

				ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it2.next();

				if (fdecl != null) {

					// getType needs type resolution; an unresolved field type yields null and the
					// field is passed over.
					if (fdecl.getType() != null) {

						if (fdecl.getType().getCanonicalName() != null) {

							// The java.io. prefix test alone takes in every type from that
							// package, for example java.io.PrintWriter. The simple-name tests also
							// match types in other packages whose names contain them, such as a
							// class named BufferedObjectInputStreamWrapper. Connection matches
							// only the exact canonical name java.sql.Connection.
							if ((fdecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection"))
									|| (fdecl.getType().getCanonicalName().contains("java.io."))
									|| (fdecl.getType().getCanonicalName().contains("java.io.FileInputStream"))
									|| (fdecl.getType().getCanonicalName().contains("FileInputStream"))
									|| (fdecl.getType().getCanonicalName().contains("java.io.FileOutputStream"))
									|| (fdecl.getType().getCanonicalName().contains("FileOutputStream"))
									|| (fdecl.getType().getCanonicalName().contains("java.io.ObjectOutputStream"))
									|| (fdecl.getType().getCanonicalName().contains("ObjectOutputStream"))
									|| (fdecl.getType().getCanonicalName().contains("java.io.ObjectInputStream"))
									|| (fdecl.getType().getCanonicalName().contains("ObjectInputStream"))) {

								// Each matching field without the transient modifier is reported
								// on its whole declaration, so one declaration of several
								// variables gives one violation.
								if (fdecl.isTransient() == false) {

									addViolation(data, fdecl);
								}

							}

						}

					}

				}

			}
		}

	}

}
