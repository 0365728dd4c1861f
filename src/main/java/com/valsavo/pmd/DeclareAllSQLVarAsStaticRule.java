/*
 * Reports SQL-looking String literals held in non-static variables of classes whose simple name
 * contains "SessionBean", "DAO" or "Dao". Initialized String fields are checked first and reported
 * at once. Then, if a method declaration is found under the class, initialized locals whose type
 * text contains "String" are checked, and their hits are gathered into a set that is reported
 * after the scan. A literal counts as SQL when its text contains create, insert, delete, update or
 * select in capitalized, lower or upper case.
 */
package com.valsavo.pmd;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTNullLiteral;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;

public class DeclareAllSQLVarAsStaticRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		List varinitia = null;
		List fiedcls = null;
		List locdecls = null;
		List locvarinitia = null;
		ASTFieldDeclaration fdecl;
		ASTLiteral lit;
		Set locvar = new HashSet();
		Iterator litItr;
		// The name test is case-sensitive: "OrderDao" and "OrderDAO" match, "Orderdao" does not; a
		// class with a null image skips both scans, though super.visit still runs.
		if (node != null && node.getImage() != null
				&& (node.getImage().contains("SessionBean") || node.getImage().contains("DAO") || node.getImage().contains("Dao"))) {
			fiedcls = node.findChildrenOfType(ASTFieldDeclaration.class);
			if (fiedcls.size() > 0) {
				Iterator fieitr = fiedcls.iterator();
				while (fieitr.hasNext()) {
					fdecl = (ASTFieldDeclaration) fieitr.next();
					// Only fields written with an initializer pass, so a declaration such as
					// `String sql;` is never checked.
					if (fdecl.containsChildOfType(ASTVariableDeclarator.class) && fdecl.containsChildOfType(ASTVariableInitializer.class)) {
						// The field type must resolve to java.lang.String; when getType() is null
						// the field is skipped, so this check depends on type resolution, unlike
						// the text match used for locals.
						if (fdecl != null && fdecl.getType() != null && fdecl.getType().getCanonicalName() != null
								&& fdecl.getType().getCanonicalName().equalsIgnoreCase("java.lang.String")) {
							varinitia = fdecl.findChildrenOfType(ASTLiteral.class);
							if (varinitia.size() > 0) {
								Iterator itr = varinitia.iterator();
								while (itr.hasNext()) {
									lit = (ASTLiteral) itr.next();
									// Substring match, so "select * from t" matches via "select"
									// and "Updated" via "Update", while mixed case such as
									// "sElect" does not; the static test comes last, and only a
									// non-static field is reported.
									if (lit != null && (!lit.containsChildOfType(ASTNullLiteral.class)) && lit.getImage() != null
											&& (lit.getImage().contains("Create") || lit.getImage().contains("create") || lit.getImage().contains("CREATE")
													|| lit.getImage().contains("Insert") || lit.getImage().contains("insert") || lit.getImage().contains("INSERT")
													|| lit.getImage().contains("Delete") || lit.getImage().contains("delete") || lit.getImage().contains("DELETE")
													|| lit.getImage().contains("Update") || lit.getImage().contains("update") || lit.getImage().contains("UPDATE")
													|| lit.getImage().contains("Select") || lit.getImage().contains("select") || lit.getImage().contains("SELECT"))
											&& (!fdecl.isStatic())) {
										// Each matching literal is its own violation, so `"SELECT
										// a " + "UPDATE b"` in one initializer gives two.
										this.addViolation(data, lit);
									}
								}
							}
						}
					}
				}
			}
			if (node.containsChildOfType(ASTMethodDeclaration.class)) {
				locdecls = node.findChildrenOfType(ASTLocalVariableDeclaration.class);
				if (locdecls.size() > 0) {
					Iterator locitr = locdecls.iterator();
					while (locitr.hasNext()) {
						ASTLocalVariableDeclaration ldecl = (ASTLocalVariableDeclaration) locitr.next();
						if (ldecl.containsChildOfType(ASTVariableDeclarator.class) && ldecl.containsChildOfType(ASTVariableInitializer.class)) {
							// Unlike fields, the type is matched by text, so a local of type
							// StringBuffer or String[] also passes.
							if (ldecl != null && ldecl.getTypeNode() != null && ldecl.getTypeNode().getTypeImage() != null && ldecl.getTypeNode().getTypeImage().contains("String")) {
								locvarinitia = ldecl.findChildrenOfType(ASTLiteral.class);
								if (locvarinitia.size() > 0) {
									litItr = locvarinitia.iterator();
									while (litItr.hasNext()) {
										lit = (ASTLiteral) litItr.next();
										if (lit != null && lit.getImage() != null && (!lit.containsChildOfType(ASTNullLiteral.class)) && (lit.getImage().contains("Create")
												|| lit.getImage().contains("create") || lit.getImage().contains("CREATE") || lit.getImage().contains("Insert")
												|| lit.getImage().contains("insert") || lit.getImage().contains("INSERT") || lit.getImage().contains("Delete")
												|| lit.getImage().contains("delete") || lit.getImage().contains("DELETE") || lit.getImage().contains("Update")
												|| lit.getImage().contains("update") || lit.getImage().contains("UPDATE") || lit.getImage().contains("Select")
												|| lit.getImage().contains("select") || lit.getImage().contains("SELECT")) && (!ldecl.isStatic())) {
											// Collected rather than reported here; the set holds
											// each literal node once.
											locvar.add(lit);
										}
									}
								}
							}
						}

					}
				}
			}
		}

		// HashSet iteration order is not defined, so local violations may come out in any order.
		if (locvar.size() > 0) {
			for (Iterator itvio = locvar.iterator(); itvio.hasNext();) {
				lit = (ASTLiteral) itvio.next();
				this.addViolation(data, lit);
			}

		}
		return super.visit(node, data);
	}

}
