/*
 * Reports fields and method locals declared with Date, DateFormat, NumberFormat or Number, by
 * simple or qualified name. For each class body its fields are walked first, then the local
 * variable declarations of its methods. In both passes the class types inside every reference type
 * are compared. A type counts only for the body that most closely encloses it, so each nested body
 * reports its own declarations when it is visited.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTReferenceType;

public class UseDateUtilandNumberFormatRule extends AbstractJavaRule  {
	
	public Object visit(ASTClassOrInterfaceBody node, Object data){


		List fiedecls = new ArrayList();

		List reftypes = new ArrayList();

		List clsorinrtype = new ArrayList();

		// Only field declarations are searched here; method parameters and return types are never
		// examined.
		fiedecls = node.findChildrenOfType(ASTFieldDeclaration.class);

		if (fiedecls.size() > 0) {

			for (Iterator it = fiedecls.iterator(); it.hasNext();) {
				ASTFieldDeclaration fdecl = (ASTFieldDeclaration) it.next();

				// Reference types include arrays and type arguments, so Date[] and List<Date> both
				// match; a type argument lies under two reference types, the list and its element,
				// so such a field is reported twice.
				reftypes = fdecl.findChildrenOfType(ASTReferenceType.class);

				if (reftypes.size() > 0) {

					for (Iterator it1 = reftypes.iterator(); it1.hasNext();) {
						ASTReferenceType ftype = (ASTReferenceType) it1.next();

						clsorinrtype = ftype
								.findChildrenOfType(ASTClassOrInterfaceType.class);

						if (clsorinrtype.size() > 0) {
							for (Iterator it2 = clsorinrtype.iterator(); it2
									.hasNext();) {

								ASTClassOrInterfaceType clorinttype = (ASTClassOrInterfaceType) it2
										.next();
								if ((!(clorinttype == null)) && clorinttype.getFirstParentOfType(ASTClassOrInterfaceBody.class) == node
										&& (!(clorinttype.getImage() == null))) {

									// The names must match exactly. Subclasses such as
									// SimpleDateFormat or DecimalFormat are not matched, while
									// "date" in any letter case is. Types inside a nested or
									// anonymous class are left to that class's body.
									if (clorinttype.getImage()
											.equalsIgnoreCase("Date")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"java.util.Date")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"DateFormat")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"java.text.DateFormat")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"NumberFormat")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"java.text.NumberFormat")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase("Number")
											|| clorinttype
													.getImage()
													.equalsIgnoreCase(
															"java.lang.Number")) {
										addViolation(data, fdecl);
									}
								}
							}
						}
					}
				}
			}
		}

		List methdecls = new ArrayList();

		List localdecls = new ArrayList();

		List localreftypes = new ArrayList();

		List localclsorinrtype = new ArrayList();

		// Only method declarations are searched, so locals inside constructors and initializer
		// blocks are not checked.
		methdecls = node.findChildrenOfType(ASTMethodDeclaration.class);

		if (methdecls.size() > 0) {

			for (Iterator it = methdecls.iterator(); it.hasNext();) {
				ASTMethodDeclaration metdecl = (ASTMethodDeclaration) it
						.next();

				// Locals are collected from anywhere in the method, including loops and nested
				// blocks.
				localdecls = metdecl
						.findChildrenOfType(ASTLocalVariableDeclaration.class);

				if (localdecls.size() > 0) {

					for (Iterator it1 = localdecls.iterator(); it1
							.hasNext();) {
						ASTLocalVariableDeclaration locdecl = (ASTLocalVariableDeclaration) it1
								.next();

						localreftypes = locdecl
								.findChildrenOfType(ASTReferenceType.class);

						if (localreftypes.size() > 0) {
							for (Iterator it2 = localreftypes.iterator(); it2
									.hasNext();) {
								ASTReferenceType reftype = (ASTReferenceType) it2
										.next();

								localclsorinrtype = reftype
										.findChildrenOfType(ASTClassOrInterfaceType.class);

								if (localclsorinrtype.size() > 0) {
									for (Iterator it3 = localclsorinrtype
											.iterator(); it3.hasNext();) {
										ASTClassOrInterfaceType clorinttype = (ASTClassOrInterfaceType) it3
												.next();

										// This is the same enclosing-body test as for fields, so
										// locals of methods in a nested or anonymous class are
										// reported only from that class's body.
										if ((!(clorinttype == null)) && clorinttype.getFirstParentOfType(ASTClassOrInterfaceBody.class) == node
												&& (!(clorinttype.getImage() == null))) {

											// The same eight names as in the field check; a name
											// added to one list must be added to the other for
											// fields and locals to be treated alike.
											if (clorinttype
													.getImage()
													.equalsIgnoreCase("Date")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"java.util.Date")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"DateFormat")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"java.text.DateFormat")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"NumberFormat")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"java.text.NumberFormat")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"Number")
													|| clorinttype
															.getImage()
															.equalsIgnoreCase(
																	"java.lang.Number")) {

												// The report points at the local declaration, once
												// for each matching type node.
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
		}
		return super.visit(node, data);

	}
}
